package uk.co.valroro.model;

import android.text.TextUtils;

/**
 * The kind of an archive item, read from its server file type. Adapters use the ordinal as the
 * row's view type. serverAssetType is the value the archive file list is filtered by; folders and
 * unknown items have none.
 */
public enum ArchiveItemType {
    IMAGE(AssetTypeInternal.IMAGE_ASSET, "Image"),
    VIDEO(AssetTypeInternal.VIDEO_ASSET, "Video"),
    /**
     * Shares VIDEO_ASSET with VIDEO; fromServerFileType never returns it, it only filters lists.
     */
    LIVE_STREAM(AssetTypeInternal.VIDEO_ASSET, "Livestream"),
    AUDIO(AssetTypeInternal.AUDIO_ASSET, "Track"),
    FOLDER(AssetTypeInternal.NO_ASSET, null),
    DOCUMENT(AssetTypeInternal.NO_ASSET, "Document"),
    UNKNOWN(AssetTypeInternal.UNKNOWN_ASSET, null),
    ARTICLE(AssetTypeInternal.NO_ASSET, "Article");

    private final AssetTypeInternal assetTypeInternal;
    private final String serverAssetType;

    ArchiveItemType(AssetTypeInternal assetTypeInternal, String serverAssetType) {
        this.assetTypeInternal = assetTypeInternal;
        this.serverAssetType = serverAssetType;
    }

    public AssetTypeInternal getAssetTypeInternal() {
        return assetTypeInternal;
    }

    public String getServerAssetType() {
        return serverAssetType;
    }

    /**
     * A null or empty file type is a folder. Matching is case-sensitive; anything else is UNKNOWN.
     */
    public static ArchiveItemType fromServerFileType(String fileType) {
        if (TextUtils.isEmpty(fileType)) {
            return FOLDER;
        }
        for (ArchiveItemType type : values()) {
            if (type != LIVE_STREAM && fileType.equals(type.serverAssetType)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
