// Stand-in: the shortened name of AppCompatActivity.
package android.support.v7.a;

import android.support.v7.app.AppCompatActivity;

public class f extends AppCompatActivity {
}
