/*
 * Lets the user ask for a verification email to be sent to an address, which can be prefilled from
 * the launching intent. start adds the address as an extra only when it is non-empty, and
 * initViews copies that extra into the input. onClick checks the trimmed input for emptiness,
 * validity and network availability before requestVerification calls the account API. On a code 0
 * response a message overlay is shown and the activity finishes at its last step; any other code
 * or an error is reported in a toast.
 */
package com.elsatro.jlpt.modules.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.functions.Consumer;

import unnamed.AccountApi;
import unnamed.EmailValidator;
import unnamed.ErrorConsumer;
import unnamed.NetworkUtils;
import unnamed.StringDecoder;
import unnamed.ToastManager;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;

/**
 * 邮箱验证界面
 */
public class EmailVerifyActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Intent extra key for the prefilled address.
     */
    public static final String EXTRA_EMAIL = StringDecoder.decode("", "");

    public EditText emailInput;

    private void initViews()
    {
        emailInput = this.findViewById(R.id.v_email_tx);
        // Null when start received an empty address; the field then starts with no text.
        String defaultEmail = getIntent().getStringExtra(EXTRA_EMAIL);
        emailInput.setText(defaultEmail);
        this.findViewById(R.id.v_bottom_back).setOnClickListener(this);
        this.findViewById(R.id.v_send_email_verify).setOnClickListener(this);
        TextView titleText = this.findViewById(R.id.v_action_bar_title);
        titleText.setText(R.string.verify_email);
    }

    public static void start(Activity activity, String defaultEmail)
    {
        Intent starter = new Intent(activity, EmailVerifyActivity.class);
        if (!TextUtils.isEmpty(defaultEmail))
        {
            starter.putExtra(EXTRA_EMAIL, defaultEmail);
        }
        activity.startActivity(starter);
    }

    public final void requestVerification(final String email)
    {
        // This overlay is removed in both the response callback and the error callback.
        TipOverlay.getInstance().showWithTapDismiss(this, false);
        addDisposable(AccountApi.getInstance().sendVerifyEmail(email).subscribe(
                new Consumer<BaseResponse>()
                {
                    @Override
                    public void accept(BaseResponse response)
                    {
                        TipOverlay.getInstance().removeImmediately();
                        if (response.getCode() == 0)
                        {
                            // If the activity is no longer running when the response arrives, the
                            // message overlay is not shown.
                            if (isActivityRunning())
                            {
                                TipOverlay2.getInstance().setListener(new TipOverlay2.TipListenerAdapter()
                                        {
                                            @Override
                                            public void onLastStep()
                                            {
                                                // The activity closes only after the message overlay
                                                // reaches its last step.
                                                EmailVerifyActivity.this.finish();
                                            }
                                        })
                                        .showMessage(EmailVerifyActivity.this, false,
                                                getString(R.string.send_verify_ok),
                                                getString(R.string.verify_email_tip));
                            }
                        }
                        else
                        {
                            ToastManager.getInstance().show(response.getMsg());
                        }
                    }
                }, new ErrorConsumer()
        {
            @Override
            public void accept(Throwable t)
            {
                super.accept(t);
                TipOverlay.getInstance().removeImmediately();
                // After the base error handling, the throwable's message is also shown in a toast.
                ToastManager.getInstance().show(t.getMessage());
            }
        }
        ));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.v_bottom_back:
                onBackPressed();
                break;
            case R.id.v_send_email_verify:
            {
                // Trimming makes input made only of spaces count as empty.
                String email = emailInput.getText().toString().trim();
                if (TextUtils.isEmpty(email))
                {
                    ToastManager.getInstance().show(this.getString(R.string.add_input_email));
                    return;
                }
                if (!EmailValidator.getInstance().isValid(email))
                {
                    ToastManager.getInstance().show(this.getString(R.string.email_invalid));
                    return;
                }
                // Nothing is sent when isNetworkAvailable returns false.
                if (NetworkUtils.isNetworkAvailable(true))
                {
                    requestVerification(email);
                }
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The layout must be set before initViews looks up its views.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_email_verify);
        this.initViews();
    }

}
