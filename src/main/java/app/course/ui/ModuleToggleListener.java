/*
 * Handles a tap on a module card: it collapses the card's lesson grid when that grid is open. When
 * the grid is closed, it either expands it or, for guest users, shows a sign-up wall instead. The
 * tapped holder's grid and caret are stored on the adapter first, because expandPanel and the wall
 * dialog's buttons find them there later.
 */
package app.course.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.model.ModuleSection;
import com.cyritor.solsedupro.R;

public class ModuleToggleListener implements View.OnClickListener {
    public final ModuleMapAdapter adapter;
    public final ModuleMapAdapter.ModuleViewHolder holder;
    public final ModuleSection module;

    public ModuleToggleListener(ModuleMapAdapter adapter, ModuleMapAdapter.ModuleViewHolder holder, ModuleSection module) {
        this.adapter = adapter;
        this.holder = holder;
        this.module = module;
    }

    @Override
    public void onClick(View v) {
        this.adapter.lessonPanel = this.holder.innerList;
        this.adapter.caretImage = this.holder.caretImage;
        // Toggle soft walls
        int moduleIndex = module.getModuleIndex();
        SharedPreferences prefs = this.adapter.context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Both flags start true and are cleared in the private "prefs" file once their soft wall
        // has been shown, so each wall shows at most once across launches.
        boolean showSoftWall1 = prefs.getBoolean("showSoftWall1", true);
        boolean showSoftWall2 = prefs.getBoolean("showSoftWall2", true);

        if (this.adapter.lessonPanel.getVisibility() == View.GONE) {
            if (this.adapter.wallsEnabled && moduleIndex != 1) {
                switch (moduleIndex) {
                    case 2:
                        if (this.adapter.level < 2 && showSoftWall1) {
                            ModuleMapAdapter.showWallDialog(this.adapter, "softWall");
                            prefs.edit().putBoolean("showSoftWall1", false).apply();
                            return;
                        }
                        break;
                    case 3:
                        // Modules 3 and 4 share showSoftWall2: a guest at level 1 who taps module
                        // 3 sees the soft wall and clears the flag, so a later tap on module 4
                        // expands at once.
                        if (this.adapter.level < 3 && showSoftWall2) {
                            ModuleMapAdapter.showWallDialog(this.adapter, "softWall");
                            prefs.edit().putBoolean("showSoftWall2", false).apply();
                            return;
                        }
                        break;
                    case 4:
                        if (this.adapter.level < 4 && showSoftWall2) {
                            ModuleMapAdapter.showWallDialog(this.adapter, "softWall");
                            prefs.edit().putBoolean("showSoftWall2", false).apply();
                            return;
                        }
                        break;
                    // Any index not handled above, such as 5 or 0, shows the hard wall on every
                    // tap and never expands here.
                    default:
                        ModuleMapAdapter.showWallDialog(this.adapter, "hardWall");
                        return;
                }
            }
            ModuleMapAdapter.expandPanel(this.adapter);
        } else {
            this.adapter.lessonPanel.setVisibility(View.GONE);
            this.adapter.caretImage.setImageResource(R.drawable.ic_caret_down);
        }
    }
}
