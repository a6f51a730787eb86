package uk.co.valroro.model.s3;

/**
 * What an upload to S3 needs: temporary session credentials, and the bucket and key prefix the
 * server allows them to write under.
 */
public class S3UploadParameters {
    private Credentials credentials;
    private Policy policy;

    public Credentials getCredentials() {
        return credentials;
    }

    public Policy getPolicy() {
        return policy;
    }

    public static class Credentials {
        private String sessionToken;
        private String accessKeyId;
        private String secretAccessKey;

        public String getSessionToken() {
            return sessionToken;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getSecretAccessKey() {
            return secretAccessKey;
        }
    }

    public static class Policy {
        private String bucket;
        private String keyPrefix;

        public String getBucket() {
            return bucket;
        }

        public String getKeyPrefix() {
            return keyPrefix;
        }
    }
}
