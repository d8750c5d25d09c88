/*
 * A no-argument callback bound to a reader activity and a page index; invoking it shows that page,
 * and AnimatorCallback kind 0 runs it once a flip ends and the view is reset.
 */
package app.loading;

import kotlin.Unit;

import com.mdarasa.publisher.content.ReaderActivity;

import kotlin.jvm.functions.Function0;

public final class ReaderPageAction implements Function0<Unit> {
    public final ReaderActivity activity;
    public final int page;

    public ReaderPageAction(ReaderActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final Unit invoke() {
        // Read only so that ReaderActivity is initialized.
        int i = ReaderActivity.INIT_FLAG;
        this.activity.showPage(this.page);
        return Unit.INSTANCE;
    }
}
