/*
 * Offers two ways to get an account: logging into an existing Web account or creating a new one.
 * Each button opens its screen for a result, with request code 2 for login and 4 for account
 * creation.
 */
package base.golugolu_f.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import base.golugolu_f.base.BaseActivity;

public class Z001_AccountChoiceA extends BaseActivity {

	@Override
	public void onCreateSub(Bundle savedInstanceState) {

		this.setContentView(R.layout.z001_account_choice);

		Button btnAccountLogin = (Button) findViewById(R.id.b_accountlogin);
		btnAccountLogin.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				Z001_AccountChoiceA.this.startActivityForResult(new Intent(
						Z001_AccountChoiceA.this, Z002_LoginA.class), 2);
			}
		});

		Button btnCreateAccount = (Button) findViewById(R.id.b_createaccount);
		btnCreateAccount.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {

				Z001_AccountChoiceA.this.startActivityForResult(new Intent(
						Z001_AccountChoiceA.this, Z004_CreateAccountA.class), 4);
			}
		});

	}
}
