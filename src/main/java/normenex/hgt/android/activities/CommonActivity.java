/*
 * Hosts any fragment named by class in the "fragment_intent" extra, giving it all of the intent's
 * extras as arguments and placing it in the content container under the tag "CommonFragment". The
 * action bar title is a fixed feedback title for MyProfileFeedbackFragment and the travel string
 * for any other class. Without the extra the activity finishes and shows no content.
 */
package normenex.hgt.android.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import normenex.hgt.android.R;
import normenex.hgt.android.fragments.MyProfileFeedbackFragment;
import normenex.hgt.application.HgtAppActivity;

public class CommonActivity extends HgtAppActivity {

    public static final String FRAGMENT_INTENT = "fragment_intent";
    public static final String FINISH_WHEN_NO_ACCESS_INTENT = "finish_when_no_intent";

    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_content);

        String fragmentClassName = getIntent().getStringExtra(FRAGMENT_INTENT);
        ActionBar actionBar = getSupportActionBar();
        if (fragmentClassName==null){
            // finish() does not leave onCreate early; the else branch is what keeps the fragment
            // code from running.
            finish();
        }else{
            if(fragmentClassName.equals(MyProfileFeedbackFragment.class.getName())){
                // Fragment.instantiate needs a Fragment subclass with a public no-argument
                // constructor, otherwise it throws at runtime.
                fragment = Fragment.instantiate(this, fragmentClassName);
                actionBar.setTitle("意见反馈");
            }else{
                fragment = Fragment.instantiate(this, fragmentClassName);
                actionBar.setTitle(resources.getString(R.string.main_travel));
            }

            actionBar.setDisplayHomeAsUpEnabled(true);
            // All extras, including the class name under FRAGMENT_INTENT, become the fragment's
            // arguments.
            fragment.setArguments(getIntent().getExtras());
            // The tag lets other code find this fragment through
            // findFragmentByTag("CommonFragment").
            getSupportFragmentManager().beginTransaction().replace(
                    R.id.activity_simple_content, fragment, "CommonFragment")
                    .commit();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }

    }
}
