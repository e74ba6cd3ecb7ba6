/*
 * Hosts the big text screen: it inflates a layout with a toolbar, makes that toolbar the action
 * bar with an up arrow, and adds a BigTextFragment into the content container. Pressing the up
 * arrow finishes the activity.
 */
package dall.ascii.art.bigtext;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import dall.ascii.art.R;

public class BigFontActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_text);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.big_text);

        // getSupportActionBar() returns the toolbar here only because setSupportActionBar ran just
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportFragmentManager().beginTransaction().add(R.id.content, BigTextFragment.newInstance()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            finish();
            return false;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
