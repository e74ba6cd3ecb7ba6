/*
 * Lets the user write a piece of text art with an optional name and save it as a new record in the
 * shared database. onCreate sets the layout and creates the FirebaseHelper before initViews wires
 * the submit button, because submitItem needs both the input fields and the helper.
 */
package dall.ascii.art.emojiart.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import dall.ascii.art.BaseActivity;
import dall.ascii.art.R;
import dall.ascii.art.emojiart.firebase.FirebaseHelper;
import dall.ascii.art.emojiart.model.EmojiItem;

public class CreateEmojiActivity extends BaseActivity  {


    private Button submitButton;
    private EditText inputEdit,nameEdit;
    private FirebaseHelper firebaseHelper;

    private void initViews() {
        submitButton = (Button) findViewById(R.id.btn_submit);
        inputEdit = (EditText) findViewById(R.id.edit_input);
        nameEdit = (EditText) findViewById(R.id.edit_name);
        submitButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitItem();
                    }
                }
        );
    }

    /**
     * Only the content field is checked: empty content puts an inline error on the field and keeps
     * the screen open. An empty name is stored as it is.
     */
    private void submitItem() {
        String content = inputEdit.getText().toString();
        if (content.isEmpty()) {
            inputEdit.setError("Please enter text");
            return;
        }
        String name = nameEdit.getText().toString();

        firebaseHelper.addItem(new EmojiItem(content,name));
        // The screen closes as soon as addItem returns, so a write that fails later shows no error
        // here.
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_emoji);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        firebaseHelper = new FirebaseHelper(this);

        initViews();
    }

}
