// Stand-in for the chat keyboard's ChatKeyboardLayout: an input box with a send button that reports to the chat listener.
package cn.hadcn.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ChatKeyboardLayout extends LinearLayout {
    public EditText etInputArea;
    private OnChatKeyBoardListener listener;
    private boolean popped;
    private int keyboardStyle;

    public ChatKeyboardLayout(Context context) {
        this(context, null);
    }

    public ChatKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        etInputArea = new EditText(context);
        addView(etInputArea, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        etInputArea.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                popped = hasFocus;
            }
        });
        etInputArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) listener.onInputTextChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSendButtonClicked(etInputArea.getText().toString());
            }
        });
    }

    public void setKeyboardStyle(int style) {
        keyboardStyle = style;
    }

    public void setOnChatKeyBoardListener(OnChatKeyBoardListener l) {
        listener = l;
    }

    public boolean isKeyboardPopped() {
        return popped;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(etInputArea.getWindowToken(), 0);
        etInputArea.clearFocus();
        popped = false;
    }

    public void clearInputContent() {
        etInputArea.setText("");
    }

    public enum RecordingAction {
        START, COMPLETE, CANCELED
    }

    public interface OnChatKeyBoardListener {
        void onKeyboardHeightChanged(int height);

        boolean onLeftIconClicked(View view);

        void onInputTextChanged(String text);

        boolean onRightIconClicked(View view);

        void onSendButtonClicked(String text);

        void onRecordingAction(RecordingAction action);

        void onUserDefEmoticonClicked(String title, String resPath);
    }
}
