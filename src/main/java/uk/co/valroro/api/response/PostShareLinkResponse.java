package uk.co.valroro.api.response;

import uk.co.valroro.disciple.core.service.posts.dto.ShareLinkDto;

/**
 * The share link the server made for a post (its url is what gets shared).
 */
public class PostShareLinkResponse {
    private ShareLinkDto postShareLink;

    public ShareLinkDto getPostShareLink() {
        return postShareLink;
    }
}
