/*
 * A RecyclerView.ViewHolder that caches child views by id in a SparseArray, so each id costs one
 * findViewById on the item view; every typed getter goes through retrieveView.
 */
package com.obdalio.gzj.gzj.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseAdapterHelper extends RecyclerView.ViewHolder {

  private SparseArray<View> views;
  public BaseAdapterHelper(View itemView) {
    super(itemView);
      views = new SparseArray<>();
  }

  public TextView getTextView(int viewId) {
    return retrieveView(viewId);
  }

  public Button getButton(int viewId) {
    return retrieveView(viewId);
  }

  public ImageView getImageView(int viewId) {
    return retrieveView(viewId);
  }

  public View getView(int viewId){
      return retrieveView(viewId);
  }
  /**
   * The cast is unchecked, so asking for the wrong view type fails with ClassCastException at the
   * caller.
   */
  protected <T extends View> T retrieveView(int viewId) {
    View view = views.get(viewId);
    if (view == null) {
      view = itemView.findViewById(viewId);
      views.put(viewId, view);
    }
    return (T) view;
  }
}
