/*
 * Dialog body that fills the screen size cached on App and offers a save row and a close button,
 * both of which dismiss the owning dialog. Only the constructor that takes the dialog inflates the
 * layout and wires the clicks; the two attribute constructors leave the view empty with no dialog.
 */
package com.sc.lk.education.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sc.lk.education.App;
import com.sc.lk.education.R;

public class SavePictureView extends LinearLayout implements View.OnClickListener{

    private AlertDialog dlg;

    public SavePictureView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
    }

    public SavePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The dialog is kept so either button can dismiss it; passing null still builds the view, but
     * clicks then just do nothing beyond the toast.
     */
    public SavePictureView(Context context,AlertDialog dlg) {
        super(context);
        this.dlg = dlg;
        initView();
    }

    private void initView(){


        setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_save_picture_,null);
        addView(view);
        // addView has just assigned default LinearLayout params, which is why the cast succeeds
        // here.
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.width = App.getInstance().ScreenWidth;
        layoutParams.height = App.getInstance().ScreenHeigh;
        view.setLayoutParams(layoutParams);

        view.findViewById(R.id.li_save).setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.li_save:
                // The save row shows a success toast and then closes the dialog.
                Toast.makeText(getContext(),"保存图片成功！",Toast.LENGTH_SHORT).show();
              if( dlg!=null){
                  dlg.dismiss();
              }
                break;
            case R.id.close:
                if( dlg!=null){
                    dlg.dismiss();
                }
                break;
        }
    }



}
