/*
 * Bottom-sheet text input for writing a comment. It opens at full width with the keyboard raised,
 * reports each edit so the caller can keep a draft, and on confirm hands the text back and closes.
 * The second constructor takes a hint and a saved draft; a non-empty draft is put into the field,
 * otherwise the hint is shown. Confirming needs a logged-in user and non-empty text, and closing
 * goes through dismiss, which lowers the keyboard first.
 */
package com.selnolin.newstar.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolin.newstar.R;
import com.selnolin.newstar.ui.activity.login.LoginActivity;
import com.selnolin.newstar.utils.PropertyUtil;

public class CommentEditDialog extends Dialog {

    String hintString;
    /**
     * This constructor sets neither a hint nor a draft, so the field opens empty with no hint.
     */
    public CommentEditDialog(Activity context, int style) {
        super(context, style);
        this.context = context;
    }

    public CommentEditDialog(Activity context, String text, String text2) {
        super(context);
        this.context = context;
        this.hintString = text;
        this.contentString = text2;
    }

    public void setDialogViewListener(DialogViewListener listener) {
        this.listener = listener;
    }

    private DialogViewListener listener;
    Activity context;

    public interface DialogViewListener {
        void onListSureClick(View view, String textString);

        void onSaveContent(View view, String textString);
    }

    EditText commont_edittext;
    TextView tv_sure;

    int maxNum = 300;
    int length = 0;
    String contentString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_comment_add, null);
        setContentView(contentView);

        // A transparent background and zero decor padding let the layout draw edge to edge.
        // ADJUST_RESIZE lifts the sheet above the keyboard.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);

        commont_edittext = (EditText) contentView.findViewById(R.id.commont_edittext);
        // The watcher is added before the draft is set, so restoring a draft also reports it once
        // through onSaveContent.
        commont_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke passes the full current text rather than the change; typing "ab"
                // reports "a" and then "ab".
                if (listener != null) {
                    listener.onSaveContent(commont_edittext, s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (TextUtils.isEmpty(contentString)) {
            commont_edittext.setHint(hintString);
        } else {
            commont_edittext.setText(contentString);
        }
        showKeyboard(commont_edittext);

        tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to the login screen, and the dialog stays
                // open with its text kept.
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                }

                String textString = commont_edittext.getText().toString();
                if (TextUtils.isEmpty(textString)) {
                    Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The listener is called here without a null check, so one must be set before the
                // user can confirm. cancel then closes the dialog through dismiss, which hides the
                // keyboard.
                listener.onListSureClick(v, textString);
                CommentEditDialog.this.cancel();
            }
        });

    }

    /**
     * 弹出软键盘
     */
    public void showKeyboard(EditText editText) {
        // Focus is taken before showSoftInput, because the input method opens for the focused
        // view.
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    }

    @Override
    public void dismiss() {
        // Needs onCreate to have run, since it uses the field's window token. The keyboard is
        // hidden before the window goes away.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commont_edittext.getWindowToken(), 0); //隐藏键盘
        super.dismiss();
    }

    public void clearText() {
        // Setting the text also fires the text watcher, so a listener's saved draft becomes empty
        // too.
        commont_edittext.setText("");
    }
}
