package ym.teacher;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博回调配置
 */
public class WBShareActivity extends WBShareCallBackActivity {

}
