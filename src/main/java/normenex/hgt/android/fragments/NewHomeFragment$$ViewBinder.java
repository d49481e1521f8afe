/*
 * Connects the eighteen home-screen widgets of a NewHomeFragment to views in its layout, and later
 * clears them. ButterKnife calls bind with a Finder and a source view, and each field is filled by
 * looking up its resource id. Icon and text lookups also pass through castView, so they land in
 * ImageView and TextView fields. unbind sets the same eighteen fields back to null, so the two
 * lists must stay matched whenever a bound field is added or removed.
 */
package normenex.hgt.android.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import normenex.hgt.android.R;

/**
 * The type bound T extends NewHomeFragment lets bind assign the fragment's fields directly. Those
 * fields have no access modifier, so this binder has to stay in the fragment's package.
 */
public class NewHomeFragment$$ViewBinder<T extends NewHomeFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused as scratch for each lookup before it is stored or cast.
        View view;
        // The six tile containers are declared as plain View, so they are stored without a cast.
        view = finder.findRequiredView(source, R.id.top_left_view, "field 'topLeftView'");
        target.topLeftView = view;
        view = finder.findRequiredView(source, R.id.top_middle_view, "field 'topMiddleView'");
        target.topMiddleView = view;
        view = finder.findRequiredView(source, R.id.top_right_view, "field 'topRightView'");
        target.topRightView = view;
        view = finder.findRequiredView(source, R.id.bottom_left_view, "field 'bottomLeftView'");
        target.bottomLeftView = view;
        view = finder.findRequiredView(source, R.id.bottom_middle_view, "field 'bottomMiddleView'");
        target.bottomMiddleView = view;
        view = finder.findRequiredView(source, R.id.bottom_right_view, "field 'bottomRightView'");
        target.bottomRightView = view;
        // From here each lookup is followed by castView, which converts the view to the field's
        // declared type, ImageView for the icons. A layout that puts another widget type under one
        // of these ids fails here.
        view = finder.findRequiredView(source, R.id.top_left_icon, "field 'topLeftIcon'");
        target.topLeftIcon = finder.castView(view, R.id.top_left_icon, "field 'topLeftIcon'");
        view = finder.findRequiredView(source, R.id.top_middle_icon, "field 'topMiddleIcon'");
        target.topMiddleIcon = finder.castView(view, R.id.top_middle_icon, "field 'topMiddleIcon'");
        view = finder.findRequiredView(source, R.id.top_right_icon, "field 'topRightIcon'");
        target.topRightIcon = finder.castView(view, R.id.top_right_icon, "field 'topRightIcon'");
        view = finder.findRequiredView(source, R.id.bottom_left_icon, "field 'bottomLeftIcon'");
        target.bottomLeftIcon = finder.castView(view, R.id.bottom_left_icon, "field 'bottomLeftIcon'");
        view = finder.findRequiredView(source, R.id.bottom_middle_icon, "field 'bottomMiddleIcon'");
        target.bottomMiddleIcon = finder.castView(view, R.id.bottom_middle_icon, "field 'bottomMiddleIcon'");
        view = finder.findRequiredView(source, R.id.bottom_right_icon, "field 'bottomRightIcon'");
        target.bottomRightIcon = finder.castView(view, R.id.bottom_right_icon, "field 'bottomRightIcon'");
        // The title widgets follow the same lookup-then-cast pattern into TextView fields.
        view = finder.findRequiredView(source, R.id.top_left_text, "field 'topLeftText'");
        target.topLeftText = finder.castView(view, R.id.top_left_text, "field 'topLeftText'");
        view = finder.findRequiredView(source, R.id.top_middle_text, "field 'topMiddleText'");
        target.topMiddleText = finder.castView(view, R.id.top_middle_text, "field 'topMiddleText'");
        view = finder.findRequiredView(source, R.id.top_right_text, "field 'topRightText'");
        target.topRightText = finder.castView(view, R.id.top_right_text, "field 'topRightText'");
        view = finder.findRequiredView(source, R.id.bottom_left_text, "field 'bottomLeftText'");
        target.bottomLeftText = finder.castView(view, R.id.bottom_left_text, "field 'bottomLeftText'");
        view = finder.findRequiredView(source, R.id.bottom_middle_text, "field 'bottomMiddleText'");
        target.bottomMiddleText = finder.castView(view, R.id.bottom_middle_text, "field 'bottomMiddleText'");
        view = finder.findRequiredView(source, R.id.bottom_right_text, "field 'bottomRightText'");
        target.bottomRightText = finder.castView(view, R.id.bottom_right_text, "field 'bottomRightText'");
    }

    @Override
    public void unbind(final T target) {
        target.topLeftView = null;
        target.topMiddleView = null;
        target.topRightView = null;
        target.bottomLeftView = null;
        target.bottomMiddleView = null;
        target.bottomRightView = null;
        target.topLeftIcon = null;
        target.topMiddleIcon = null;
        target.topRightIcon = null;
        target.bottomLeftIcon = null;
        target.bottomMiddleIcon = null;
        target.bottomRightIcon = null;
        target.topLeftText = null;
        target.topMiddleText = null;
        target.topRightText = null;
        target.bottomLeftText = null;
        target.bottomMiddleText = null;
        target.bottomRightText = null;
    }
}
