// Stand-in for the app's obfuscated copy of an alert-dialog library: a plain dialog with a title,
// a text and one confirm button that calls S, or dismisses when S is null.
package c.a.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class l extends Dialog {

    public interface a_2 {
        void a(l dialog);
    }

    public a_2 S;
    public String title;
    public String text;
    public String confirmText;
    public Button confirmButton;

    public l(Context context) {
        super(context);
    }

    public l d(String title) {
        this.title = title;
        return this;
    }

    public l c(String text) {
        this.text = text;
        return this;
    }

    public l b(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        content.addView(titleView);
        TextView textView = new TextView(getContext());
        textView.setText(text);
        content.addView(textView);
        Button confirm = confirmButton = new Button(getContext());
        confirm.setText(confirmText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (S != null) {
                    S.a(l.this);
                } else {
                    dismiss();
                }
            }
        });
        content.addView(confirm);
        setContentView(content);
    }

    public void a(boolean animate) {
        dismiss();
    }
}
