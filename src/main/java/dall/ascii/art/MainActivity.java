/*
 * Hosts one screen at a time in the content container under the toolbar, and switches screens from
 * the options menu. onCreate installs the toolbar and, on a fresh start, the ascii-art list. Each
 * fragment menu item goes through show, which sets the title, clears the subtitle and replaces the
 * container's fragment. The big text, figlet, favorite and gallery items start their own
 * activities instead. The toolbar field is set in onCreate and used by show, so show works only
 * after onCreate.
 */
package dall.ascii.art;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import dall.ascii.art.bigtext.BigFontActivity;
import dall.ascii.art.emoji.CategoriesEmojiFragment;
import dall.ascii.art.emojiart.recent.RecentFragment;
import dall.ascii.art.emoticon.EmoticonsFragment;
import dall.ascii.art.favorite.FavoriteActivity;
import dall.ascii.art.figlet.FigletActivity;
import dall.ascii.art.image.gallery.GalleryActivity;
import dall.ascii.art.list.AsciiArtFragment;
import dall.ascii.art.symbol.SymbolFragment;
import dall.ascii.art.view.BoxDrawingFragment;

/**
 * The launcher: shows one screen's fragment below the toolbar, and opens the others from the
 * menu.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Kept so show can reset the subtitle a previous screen left behind.
     */
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // After recreation the fragment manager restores the previous screen, so the first
        // fragment is added only on a fresh start; adding it again would discard the restored
        // screen and its state.
        if (savedInstanceState == null) {
            show(AsciiArtFragment.newInstance(), getString(R.string.ascii_art));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every handled id returns true so the menu stops there; any other id falls through to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.menu_ascii_art:
                show(AsciiArtFragment.newInstance(), item.getTitle());
                return true;
            case R.id.menu_emoticons:
                show(EmoticonsFragment.newInstance(), item.getTitle());
                return true;
            case R.id.menu_emoji:
                show(CategoriesEmojiFragment.newInstance(), item.getTitle());
                return true;
            case R.id.menu_symbols:
                show(SymbolFragment.newInstance(), item.getTitle());
                return true;
            case R.id.menu_recent:
                show(RecentFragment.newInstance(), item.getTitle());
                return true;
            case R.id.menu_box_drawing:
                // BoxDrawingFragment has no factory method, so its default constructor is used.
                show(new BoxDrawingFragment(), item.getTitle());
                return true;
            case R.id.menu_big_text:
                // These screens are separate activities, so the current fragment stays in place
                // behind them.
                startActivity(new Intent(this, BigFontActivity.class));
                return true;
            case R.id.menu_figlet:
                startActivity(new Intent(this, FigletActivity.class));
                return true;
            case R.id.menu_favorite:
                startActivity(new Intent(this, FavoriteActivity.class));
                return true;
            case R.id.menu_gallery:
                startActivity(new Intent(this, GalleryActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The item's title becomes the activity title, so the toolbar names the screen just opened.
     */
    private void show(Fragment fragment, CharSequence title) {
        setTitle(title);
        // Only the emoticons screen sets a subtitle.
        toolbar.setSubtitle(null);
        // replace removes whatever fragment the container holds. commit is asynchronous, so the
        // new fragment is in place only after the main looper runs the transaction, which is why
        // the tests idle the looper before looking it up.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }
}
