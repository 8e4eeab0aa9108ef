package B5

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** Rows are the same row, and unchanged, when the comparison says so. */
class SingleDiffCallback(private val same: (Any, Any) -> Boolean) : DiffUtil.ItemCallback<Any>() {
  override fun areItemsTheSame(oldItem: Any, newItem: Any) = same(oldItem, newItem)

  @SuppressLint("DiffUtilEquals") override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
}
