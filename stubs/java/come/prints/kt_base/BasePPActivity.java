package come.prints.kt_base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the maker's base activity: a plain AppCompatActivity.
 */
public class BasePPActivity extends AppCompatActivity {
}
