/*
 * Base activity that creates a loading dialog in its constructor, which showLoadingDialog shows or
 * dismisses. It also has an empty hook, setHandlerVariable, that onCreate calls after
 * super.onCreate and that subclasses can override.
 */
package com.valbenia.diary;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class BaseActivity extends Activity {
    protected Handler mHandler = null;
    NetLoadingDailog dlg;
    
    public BaseActivity() {
        dlg = new NetLoadingDailog(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setHandlerVariable();
    }
    
    public void showLoadingDialog(boolean isShow) {
        if(isShow){
            dlg.loading();
        } else {
            dlg.dismissDialog();
        }
    }
    
    protected void setHandlerVariable() {
    }
}
