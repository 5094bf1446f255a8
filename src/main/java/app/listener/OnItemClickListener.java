/*
 * Click callback that receives the clicked item's view and its position.
 */
package app.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View itemView, int position);
}
