/*
 * Applies one fetched page of a sync type to PageLoader's running state. It records the next URL,
 * sets whether another page follows, saves that URL for the type and adds the page's record count
 * to loadedCount. PageLoader.loadPage creates one handler per request and reads hasMore when the
 * chain completes.
 */
package auth;

import com.rentavik.idi.model.PageInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class PageInfoHandler extends Lambda implements Function1 {
    /**
     * Shared with loadPage's completion callback, which calls loadPage again while this is true.
     */
    final Ref.BooleanRef hasMore;

    final Ref.ObjectRef<String> nextUrl;

    final PageLoader loader;

    final int page;

    public final void onPageInfo(PageInfo it) {

        // Empty or missing next URL ends the page loop.
        String next = it.getNext();
        Unit assigned;
        if (next != null) {
            this.nextUrl.element = next;
            assigned = Unit.INSTANCE;
        } else {
            assigned = null;
        }

        if (assigned == null) {
            this.nextUrl.element = null;
        }

        CharSequence url = this.nextUrl.element;
        boolean empty;
        if (url != null && url.length() != 0) {
            empty = false;
        } else {
            empty = true;
        }

        this.hasMore.element = !empty;

        // Store next page URL
        if (this.hasMore.element) {
            PageLoader.apiServiceOf(loader)
                    .saveNextUrl(page, this.nextUrl.element);
        }

        int loaded = PageLoader.loadedCountOf(loader);
        Integer resultCount = it.getResultCount();

        // A null resultCount throws here, and the error reaches loadPage's retry and then its
        // error path. For example, a loadedCount of 40 plus a resultCount of 25 gives 65.
        Intrinsics.checkNotNull(resultCount);
        PageLoader.setLoadedCountOf(loader, loaded + resultCount.intValue());
    }

    @Override
    public Object invoke(Object o) {
        onPageInfo((PageInfo) o);
        return Unit.INSTANCE;
    }

    PageInfoHandler(Ref.BooleanRef hasMore, Ref.ObjectRef<String> nextUrl, PageLoader loader, int page) {
        super(1);
        this.hasMore = hasMore;
        this.nextUrl = nextUrl;
        this.loader = loader;
        this.page = page;
    }
}
