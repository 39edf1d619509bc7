/*
 * Sets up an information screen that shows the installed app's version name and three web
 * addresses, each on a row that opens that address in a browser when tapped. It also fills three
 * text fields with store links and wires a button that opens a mail app with a prefilled message.
 * All of this runs once in onCreateSub. setContentView must come first, because every findViewById
 * call below needs the inflated layout.
 */
package base.golugolu_f.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.golugolu_f.base.BaseActivity;

/**
 * 設定・情報
 * 
 */
public class Z403_InfoA extends BaseActivity {
    private Button btnSendMail;
    private TextView txtVersion;
    private TextView txtFaq;
    private LinearLayout lytFaq;
    private TextView txtSnsSite;
    private LinearLayout lytSnsSite;
    private TextView txtSupport;
    private LinearLayout lytSupport;

    /**
     * onCreate
     * 
     */
    @Override
    public void onCreateSub(Bundle savedInstanceState) {

        // setContentView
        setContentView(R.layout.z403_info);

        // バージョン情報
        String versionName = "";
        PackageManager packageManager = getPackageManager();
        // Looks up this app's own package. If the lookup throws NameNotFoundException, the stack
        // trace is printed and versionName stays empty, so the version label is left blank instead
        // of the screen failing.
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.txtVersion = (TextView) findViewById(R.id.t_version);
        this.txtVersion.setText(versionName);

        //お問い合わせ（サポート）
        this.txtSupport = (TextView) findViewById(R.id.t_support);
        // The address shown here and the address opened on tap are separate literals, so a change
        // to one must be made to the other as well.
        this.txtSupport.setText("https://support.example/mobile/home");
        this.lytSupport = (LinearLayout) findViewById(R.id.l_support);
        // The listener is set on the whole row layout rather than the text, so a tap anywhere in
        // the row starts the ACTION_VIEW intent.
        this.lytSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Uri faqUri = Uri.parse("https://support.example/mobile/home");
            	Intent intent = new Intent(Intent.ACTION_VIEW, faqUri);
            	startActivity(intent);
            }
        });

        //FAQ
        this.txtFaq = (TextView) findViewById(R.id.t_faq);
        this.txtFaq.setText("http://www.app.example/mobile/faq");
        this.lytFaq = (LinearLayout) findViewById(R.id.l_faq);
        this.lytFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Uri faqUri = Uri.parse("http://www.app.example/mobile/faq");
            	Intent intent = new Intent(Intent.ACTION_VIEW, faqUri);
            	startActivity(intent);
            }
        });

        //SNS
        this.txtSnsSite = (TextView) findViewById(R.id.t_snsSite);
        this.txtSnsSite.setText("http://app.example");
        this.lytSnsSite = (LinearLayout) findViewById(R.id.l_snsSite);
        this.lytSnsSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Uri snsUri = Uri.parse("http://app.example");
            	Intent intent = new Intent(Intent.ACTION_VIEW, snsUri);
            	startActivity(intent);
            }
        });

        //Docomo
        ((EditText)this.findViewById(R.id.edtTxtDocomo)).setText("http://www.app.example/Mobile/IApp");

        //iPhone
        ((EditText)this.findViewById(R.id.edtTxtAppStore)).setText("itms://itunes.apple.com/us/app/idYOUR_APP_STORE_ID?mt=8");

        //android
        ((EditText)this.findViewById(R.id.edtTxtAndroidMarket)).setText("market://details?id=base.golugolu_f.activity");

        // メール送信
        this.btnSendMail = (Button) findViewById(R.id.b_sendMail);
        this.btnSendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a bare mailto: URI offers only apps that handle mailto and
                // leaves the recipient empty, while subject and body come from string resources.
                Intent it = new Intent();
                it.setAction(Intent.ACTION_SENDTO);
                it.setData(Uri.parse("mailto:"));
                it.putExtra(Intent.EXTRA_SUBJECT, getResources().getText(R.string.email_tellfriend_title));
                it.putExtra(Intent.EXTRA_TEXT, getResources().getText(R.string.email_tellfriend_content));
                startActivity(it);
            }
        });

        // This listener is stored in title_btn_1 before setTitle runs, and it ends the screen with
        // finish() when it is invoked.
        title_btn_1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        // タイトル設定
        setTitle(R.string.infor, R.string.Back, null, this);
    }
}
