/*
 * Looks up every view that FeatureRepairActivity needs from the source by resource id, stores each
 * one in the matching field of the target, and sends clicks on the upload button to the activity's
 * OnClick method. bind must run once the layout is in place, because every lookup is required and
 * fails when its id is absent. unbind clears the same set of fields. A single local view variable
 * is reused for every lookup, so each cast and the listener setup act only on the view found just
 * before them.
 */
package normenex.bicycle.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import normenex.hgt.android.R;

public class FeatureRepairActivity$$ViewBinder<T extends FeatureRepairActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call takes a description string that is used only in the error raised
   * when the id is not found, so a missing view names the field it was meant to fill.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bicycle_code_edit, "field 'bicycleCodeEdit'");
    target.bicycleCodeEdit = finder.castView(view, R.id.bicycle_code_edit, "field 'bicycleCodeEdit'");
    view = finder.findRequiredView(source, R.id.open_capture_btn, "field 'openCaptureBtn'");
    target.openCaptureBtn = finder.castView(view, R.id.open_capture_btn, "field 'openCaptureBtn'");
    view = finder.findRequiredView(source, R.id.check_box_0, "field 'checkBox0'");
    // The seven check box views are stored with no castView step, so they stay plain View objects,
    // while their image views below are cast to the field types.
    target.checkBox0 = view;
    view = finder.findRequiredView(source, R.id.check_box_1, "field 'checkBox1'");
    target.checkBox1 = view;
    view = finder.findRequiredView(source, R.id.check_box_2, "field 'checkBox2'");
    target.checkBox2 = view;
    view = finder.findRequiredView(source, R.id.check_box_3, "field 'checkBox3'");
    target.checkBox3 = view;
    view = finder.findRequiredView(source, R.id.check_box_4, "field 'checkBox4'");
    target.checkBox4 = view;
    view = finder.findRequiredView(source, R.id.check_box_5, "field 'checkBox5'");
    target.checkBox5 = view;
    view = finder.findRequiredView(source, R.id.check_box_6, "field 'checkBox6'");
    target.checkBox6 = view;
    view = finder.findRequiredView(source, R.id.check_box_0_img, "field 'checkBox0Img'");
    target.checkBox0Img = finder.castView(view, R.id.check_box_0_img, "field 'checkBox0Img'");
    view = finder.findRequiredView(source, R.id.check_box_1_img, "field 'checkBox1Img'");
    target.checkBox1Img = finder.castView(view, R.id.check_box_1_img, "field 'checkBox1Img'");
    view = finder.findRequiredView(source, R.id.check_box_2_img, "field 'checkBox2Img'");
    target.checkBox2Img = finder.castView(view, R.id.check_box_2_img, "field 'checkBox2Img'");
    view = finder.findRequiredView(source, R.id.check_box_3_img, "field 'checkBox3Img'");
    target.checkBox3Img = finder.castView(view, R.id.check_box_3_img, "field 'checkBox3Img'");
    view = finder.findRequiredView(source, R.id.check_box_4_img, "field 'checkBox4Img'");
    target.checkBox4Img = finder.castView(view, R.id.check_box_4_img, "field 'checkBox4Img'");
    view = finder.findRequiredView(source, R.id.check_box_5_img, "field 'checkBox5Img'");
    target.checkBox5Img = finder.castView(view, R.id.check_box_5_img, "field 'checkBox5Img'");
    view = finder.findRequiredView(source, R.id.check_box_6_img, "field 'checkBox6Img'");
    target.checkBox6Img = finder.castView(view, R.id.check_box_6_img, "field 'checkBox6Img'");
    view = finder.findRequiredView(source, R.id.describe_edit, "field 'describeEdit'");
    target.describeEdit = finder.castView(view, R.id.describe_edit, "field 'describeEdit'");
    view = finder.findRequiredView(source, R.id.photograph_btn, "field 'photographBtn'");
    target.photographBtn = finder.castView(view, R.id.photograph_btn, "field 'photographBtn'");
    view = finder.findRequiredView(source, R.id.photograph_text, "field 'photographText'");
    target.photographText = finder.castView(view, R.id.photograph_text, "field 'photographText'");
    view = finder.findRequiredView(source, R.id.thumbnail_img_container, "field 'thumbnailImgContainer'");
    target.thumbnailImgContainer = finder.castView(view, R.id.thumbnail_img_container, "field 'thumbnailImgContainer'");
    // This description names both the field and the method because this one view feeds two
    // bindings, so a failure here points at both.
    view = finder.findRequiredView(source, R.id.upload_btn, "field 'uploadBtn' and method 'OnClick'");
    target.uploadBtn = finder.castView(view, R.id.upload_btn, "field 'uploadBtn'");
    // The listener goes on the view found for upload_btn just above; moving this after another
    // lookup would attach it to the wrong view. The debouncing base class drops repeat clicks that
    // arrive before it resets, so quick double taps reach OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears every field set in bind so the target no longer refers to the views. The click listener
   * stays on the upload button view, which is not touched here.
   */
  @Override public void unbind(T target) {
    target.bicycleCodeEdit = null;
    target.openCaptureBtn = null;
    target.checkBox0 = null;
    target.checkBox1 = null;
    target.checkBox2 = null;
    target.checkBox3 = null;
    target.checkBox4 = null;
    target.checkBox5 = null;
    target.checkBox6 = null;
    target.checkBox0Img = null;
    target.checkBox1Img = null;
    target.checkBox2Img = null;
    target.checkBox3Img = null;
    target.checkBox4Img = null;
    target.checkBox5Img = null;
    target.checkBox6Img = null;
    target.describeEdit = null;
    target.photographBtn = null;
    target.photographText = null;
    target.thumbnailImgContainer = null;
    target.uploadBtn = null;
  }
}
