package uk.co.valroro.api.response;

public class PostNotificationBlockResponse {
}
