package lib.framework.hollo.check_update;

import java.io.Serializable;

/**
 * App 应用退出事件
 */
@SuppressWarnings("serial")
public class AppExitEvent implements Serializable {
}
