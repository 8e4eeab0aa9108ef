/*
 * Gives a RecyclerView overscroll effects that all draw in the colour passed in, whatever the
 * direction.
 */
package views;

import android.widget.EdgeEffect;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Overscroll effects in one colour. */
public final class TintedEdgeEffectFactory extends RecyclerView.EdgeEffectFactory {
  private final int color;

  public TintedEdgeEffectFactory(int color) {
    this.color = color;
  }

  @NonNull
  @Override
  protected EdgeEffect createEdgeEffect(@NonNull RecyclerView view, int direction) {
    // A new effect for each call, because the list asks for one per edge.
    EdgeEffect effect = new EdgeEffect(view.getContext());
    effect.setColor(color);
    return effect;
  }
}
