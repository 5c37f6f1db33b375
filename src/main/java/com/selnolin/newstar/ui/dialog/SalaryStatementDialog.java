/*
 * Bottom sheet dialog, half the display tall, that shows a caller-supplied HTML string in a
 * WebView, with a close icon that cancels it. The constructor keeps the text and onCreate loads
 * it. Links tapped inside the content open in the same view.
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
import android.widget.ImageView;

import com.selnolin.newstar.R;

public class SalaryStatementDialog extends Dialog {
    Context context;
    String dataText;
    ImageView iv_close;
    private DialogViewListener listener;
    WebView web_basic_situation;


    public void setDialogViewListener(DialogViewListener listener) {
        this.listener = listener;
    }

    public interface DialogViewListener {
        void onListSureClick(View view);
    }


    public SalaryStatementDialog(Context context, int themeResId, String text) {
        super(context, themeResId);
        this.context = context;
        dataText = text;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unlike the other HTML sheets here, no window animation is set, so the sheet appears with
        // the theme's default transition.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_salary_statement, null);
        setContentView(contentView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is half the display height in pixels, truncated toward zero: a 1920-pixel display
        // gives 960, and a 1279-pixel display gives 639.
        layoutParams.height =(int) (manager.getDefaultDisplay().getHeight()*0.5);
        window.setAttributes(layoutParams);
        iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() runs any cancel listener registered on the dialog before dismissing it.
                cancel();
            }
        });
        web_basic_situation = (WebView) contentView.findViewById(R.id.web_basic_situation);
        setWebText(web_basic_situation,dataText);
    }

    //设置网页数据
    private void setWebText(WebView view, String data) {
        // The null base URL means relative references in the HTML cannot resolve. The data is
        // treated as UTF-8 HTML.
        view.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        // Returning true after loadUrl keeps navigation inside this WebView, so a tapped link
        // replaces the statement text within the sheet.
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }


}
