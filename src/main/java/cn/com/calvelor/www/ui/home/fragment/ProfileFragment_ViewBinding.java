/*
 * Connects ProfileFragment to its inflated layout. It fills the fragment's four view fields and
 * routes the clicks of eleven entry views into the fragment's single onClick. Each clickable view
 * is looked up as required, kept in a private field here, and given a DebouncingOnClickListener
 * that forwards the view to target.onClick, so the fragment tells entries apart by view id. unbind
 * reverses all of this, and a second call throws.
 */
package cn.com.calvelor.www.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class ProfileFragment_ViewBinding<T extends ProfileFragment> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here so unbind can remove its listener; of these, the fragment
   * itself holds only bicycleHistory.
   */
  private View viewBicycleHistory;

  private View viewWallet;

  private View viewTicket;

  private View viewUsualAddress;

  private View viewCompanyIdentification;

  private View viewReport;

  private View viewContractService;

  private View viewNormenexGift;

  private View viewCooperate;

  private View viewAbout;

  private View viewDebug;

  /**
   * target is final because every anonymous listener below captures it.
   */
  @UiThread
  public ProfileFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mProfileHeader = Utils.findRequiredViewAsType(source, R.id.profile_header, "field 'mProfileHeader'", LinearLayout.class);
    target.mDebugLayout = Utils.findRequiredViewAsType(source, R.id.layout_debug, "field 'mDebugLayout'", LinearLayout.class);
    View view;
    // profile_bicycle_history is both a field and a click entry, so it is looked up once, cast to
    // TextView for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.profile_bicycle_history, "field 'bicycleHistory' and method 'onClick'");
    target.bicycleHistory = Utils.castView(view, R.id.profile_bicycle_history, "field 'bicycleHistory'", TextView.class);
    viewBicycleHistory = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not open a page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bicycleLineView has no click handler, so only the field is set.
    target.bicycleLineView = Utils.findRequiredView(source, R.id.bicycle_line_view, "field 'bicycleLineView'");
    // The remaining entries are bound for the click alone; the fragment keeps no field for them,
    // and the description names only the method for the failure message.
    view = Utils.findRequiredView(source, R.id.profile_wallet, "method 'onClick'");
    viewWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_ticket, "method 'onClick'");
    viewTicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_usual_address, "method 'onClick'");
    viewUsualAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_company_identification, "method 'onClick'");
    viewCompanyIdentification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_report, "method 'onClick'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_contract_service, "method 'onClick'");
    viewContractService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_normenex_gift, "method 'onClick'");
    viewNormenexGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_cooperate, "method 'onClick'");
    viewCooperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_about, "method 'onClick'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // profile_debug is required like the others, so a layout without this id makes the whole
    // binding fail.
    view = Utils.findRequiredView(source, R.id.profile_debug, "method 'onClick'");
    viewDebug = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProfileHeader = null;
    target.mDebugLayout = null;
    target.bicycleHistory = null;
    target.bicycleLineView = null;

    // Each listener is cleared before its view reference is dropped, so the listeners, which
    // capture the fragment, are not left attached to views that may outlive this binding.
    viewBicycleHistory.setOnClickListener(null);
    viewBicycleHistory = null;
    viewWallet.setOnClickListener(null);
    viewWallet = null;
    viewTicket.setOnClickListener(null);
    viewTicket = null;
    viewUsualAddress.setOnClickListener(null);
    viewUsualAddress = null;
    viewCompanyIdentification.setOnClickListener(null);
    viewCompanyIdentification = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
    viewContractService.setOnClickListener(null);
    viewContractService = null;
    viewNormenexGift.setOnClickListener(null);
    viewNormenexGift = null;
    viewCooperate.setOnClickListener(null);
    viewCooperate = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewDebug.setOnClickListener(null);
    viewDebug = null;

    // Clearing the target last is what makes any later unbind throw.
    this.target = null;
  }
}
