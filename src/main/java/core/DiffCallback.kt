package core

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** Rows are the same row when their keys are equal and unchanged when they are equal. */
class DiffCallback(private val key: (Any) -> Any) : DiffUtil.ItemCallback<Any>() {
  override fun areItemsTheSame(oldItem: Any, newItem: Any) = key(oldItem) == key(newItem)

  /**
   * Contents compare with the items' own equals, so rows need value equality, such as data
   * classes.
   */
  @SuppressLint("DiffUtilEquals") override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
}
