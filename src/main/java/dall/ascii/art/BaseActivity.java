/*
 * An empty AppCompatActivity subclass that adds no behaviour of its own to the support activity.
 */
package dall.ascii.art;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
