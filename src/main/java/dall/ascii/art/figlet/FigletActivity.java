/*
 * Hosts the figlet screen: sets up the toolbar with a home button that closes the activity, and
 * places a FigletFragment in the content container, where the text input and rendering happen.
 */
package dall.ascii.art.figlet;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import dall.ascii.art.R;

public class FigletActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_figlet);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitle(R.string.figlet);
        ActionBar ab = getSupportActionBar();
        // Home-as-up makes the arrow arrive as android.R.id.home, handled in
        // onOptionsItemSelected.
        ab.setDisplayHomeAsUpEnabled(true);

        // After a configuration change the system restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, FigletFragment.newInstance()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen instead of navigating to a parent; returning false skips the
            // superclass handling.
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }
}
