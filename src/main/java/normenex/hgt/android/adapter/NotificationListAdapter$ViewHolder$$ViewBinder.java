/*
 * Fills the notification row holder's three views: bind finds each required view by id (content
 * text, time text and icon image) and casts it into the matching field, and unbind sets all three
 * fields back to null. ButterKnife's findRequiredView throws when a view with the id is missing
 * from the row layout.
 */
package normenex.hgt.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import normenex.hgt.android.R;

public class NotificationListAdapter$ViewHolder$$ViewBinder<T extends NotificationListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.tv_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.tv_time, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.tv_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.tv_image, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.contentView = null;
    target.timeView = null;
    target.imageView = null;
  }
}
