package uk.co.valroro.api.request;

import java.util.List;

/**
 * A post by a user who may send push notifications: it also says whether this post sends one.
 */
public class CreatePostRequestCanNotify extends CreatePostRequest {

    private final boolean notify;

    public CreatePostRequestCanNotify(String content, PostRequestOptions options, List<Long> mentions) {
        super(content, options, mentions);
        notify = options.isNotify();
    }

    @Override
    public String toString() {
        return super.toString() + "{notify=" + notify + "}";
    }
}
