/*
 * Shows an HTML statement in a centered popup that takes 80% of the screen width and closes
 * through a text button or a tap outside. The markup given to the constructor is kept until
 * onCreate, which inflates the layout, sizes the window and loads the markup into a WebView. Links
 * tapped in the page open inside that same WebView.
 */
package com.selnolin.newstar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selnolin.newstar.R;

public class ChuqinStatementDialog extends Dialog {
    private DialogViewListener listener;
    Context context;
    public void setDialogViewListener(DialogViewListener listener) {
        this.listener = listener;
    }

    TextView tv_close;
    WebView web_basic_situation;

    String dataText;

    public ChuqinStatementDialog(Context context,int themeResId, String text) {
        super(context, themeResId);
        this.context = context;
        this.dataText=text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_chuqin_statement, null);
        setContentView(contentView);


        // Window settings follow setContentView so they apply to the window that holds this
        // layout. Zero decor padding makes the width set below the real content width.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams attr = window.getAttributes();
        // Example: a display 1080 pixels wide gives a dialog 864 pixels wide; the height follows
        // the content.
        attr.width = (int) (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() * 0.8);
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);

        tv_close = (TextView) contentView.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(v -> ChuqinStatementDialog.this.cancel());

        web_basic_situation = (WebView)contentView.findViewById(R.id.web_basic_situation);
        setWebText(web_basic_situation,dataText);
    }
    private void setWebText(WebView wv,String value){
        // With a null base URL, the string itself is loaded as the page and read as UTF-8 HTML.
        wv.loadDataWithBaseURL(null, value, "text/html", "utf-8", null);
        // Returning true after loadUrl keeps link navigation inside this WebView rather than
        // passing it to another app.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }


    /**
     * Callback type for a confirm action, stored through setDialogViewListener.
     */
    public interface DialogViewListener {
        void onListSureClick(View view);
    }
}
