// Stand-in for the Zendesk SDK's help-centre screen.
package com.zendesk.sdk.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class SupportActivity extends Activity {

    public static class Builder {
        private boolean categoriesCollapsed;

        public Builder withCategoriesCollapsed(boolean collapsed) {
            this.categoriesCollapsed = collapsed;
            return this;
        }

        public void show(Context context) {
            context.startActivity(new Intent(context, SupportActivity.class)
                    .putExtra("categoriesCollapsed", categoriesCollapsed));
        }
    }
}
