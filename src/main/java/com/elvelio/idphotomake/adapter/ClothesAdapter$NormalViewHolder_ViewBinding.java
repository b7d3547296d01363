/*
 * Binds the two views of a ClothesAdapter.NormalViewHolder by id from a source view, and clears
 * them again on unbind.
 */
package com.elvelio.idphotomake.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ClothesAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private ClothesAdapter.NormalViewHolder target;

  public ClothesAdapter$NormalViewHolder_ViewBinding(ClothesAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has a different type; the quoted
    // field name is the description used in that error.
    target.rfClothes = Utils.findRequiredViewAsType(source, 2131231008, "field 'rfClothes'", FrameLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, 2131230903, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClothesAdapter.NormalViewHolder target = this.target;
    // Unbinding works only once: target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rfClothes = null;
    target.imageView = null;
  }
}
