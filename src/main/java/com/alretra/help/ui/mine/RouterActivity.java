/*
 * Turns an incoming deep-link Intent into a launch of the matching screen and then closes itself.
 * Both the first launch and any later Intent delivered to an existing instance go through
 * handleIntent. An Intent without data simply finishes, and an unrecognised path segment falls
 * back to MainActivity.
 */
package com.alretra.help.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alretra.help.MainActivity;
import com.alretra.help.R;
import com.alretra.help.ui.mine.info.MineInfoActivity;
import com.alretra.help.ui.mine.publish.LocalNewsDetailActivity;
import com.alretra.help.ui.news.NewsNetDetailActivity;
import com.alretra.help.ui.news.OthersInfoActivity;
import com.alretra.help.ui.shop.ShopDetailActivity;

public class RouterActivity extends AppCompatActivity {
      @Override
      protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_router);
            handleIntent(getIntent());
      }

      @Override
      protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            handleIntent(intent);
      }

      // Routes a deep link to the screen named by its last path segment
      private void handleIntent(Intent intent) {
            Uri uri = intent.getData();
            if (uri == null) {
                  finish();
            } else {
                  Intent intentItem;
                  // For example, a link ending in goods?id=42 gives param "goods" and id "42",
                  // which opens ShopDetailActivity with typeId "42". A link with no id query
                  // passes null on.
                  String param = uri.getLastPathSegment();
                  String id = uri.getQueryParameter("id");
                  // Switching on a null String would throw, so a URI with no path segments is
                  // mapped to the empty string and reaches the default branch.
                  switch (param == null ? "" : param) {
                        case "mobile":
                              intentItem = new Intent(this, MineInfoActivity.class);
                              break;
                        case "local":
                              intentItem = new Intent(this, LocalNewsDetailActivity.class);
                              // The local screen receives the same id under both the typeId key
                              // and the NEWS_ID key.
                              intentItem.putExtra("typeId", id);
                              intentItem.putExtra("NEWS_ID", id);
                              break;
                        case "news":
                              intentItem = new Intent(this, NewsNetDetailActivity.class);
                              intentItem.putExtra("typeId", id);
                              break;
                        case "goods":
                              intentItem = new Intent(this, ShopDetailActivity.class);
                              intentItem.putExtra("typeId", id);
                              break;
                        case "others":
                              intentItem = new Intent(this, OthersInfoActivity.class);
                              // OthersInfoActivity takes the id under the key ID rather than
                              // typeId.
                              intentItem.putExtra("ID", id);
                              break;
                        default:
                              intentItem = new Intent(this, MainActivity.class);
                              break;
                  }
                  startActivity(intentItem);
                  // Finishing right after startActivity keeps this routing screen out of the back
                  // stack.
                  finish();
            }
      }
}
