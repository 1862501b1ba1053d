/*
 * Dialog presenter that filters messages before forwarding them to f: only the three
 * DownController download codes (success, failure, in progress) are passed on, and everything else
 * is dropped. eventMessage ignores all input.
 */
package com.sc.lk.education.presenter.main;

import android.os.Message;

import com.sc.lk.education.chat.download.DownController;
import com.sc.lk.education.chat.inface.UploadCallBack;
import com.sc.lk.education.presenter.DialogBasePersenter;

public class OriginalImagePersenter extends DialogBasePersenter implements UploadCallBack {
    public OriginalImagePersenter(PersenterToView pto) {
        super(pto);
    }
    @Override
    public void handleMessage(Message msg) {
        // With f null there is nowhere to forward, so every message is dropped, download codes
        // included.
        if(f == null){
            return;
        }
        // only these message codes are passed on to the view
        switch (msg.what){
            case DownController.DOWN_LOAD_FILE_SUCCESS:
            case DownController.DOWN_LOAD_FILE_FAILED:
            case DownController.DOWN_LOAD_FILE_ING:
                f.handleMessage(msg);
                break;
            default:
                break;
        }
    }
    @Override
    public void eventMessage(Message msg) {

    }

}
