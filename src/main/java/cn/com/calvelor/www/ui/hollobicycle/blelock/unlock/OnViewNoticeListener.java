/*
 * Callback telling a view whether to show a notice of a given type.
 */
package cn.com.calvelor.www.ui.hollobicycle.blelock.unlock;

public interface OnViewNoticeListener {

    enum NoticeType{
        Upload_Lock_Info,
    }

    void onViewNotice(NoticeType noticeType,boolean shouldNotice);

}
