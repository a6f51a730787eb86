// Stand-in for nanocosmos' nanoStream streamer event (net.nanocosmos.nanoStream.streamer): what a
// streaming device reports (type, code, description, and numbers such as the bitrate in Param1).
package net.nanocosmos.nanoStream.streamer;

public class NanostreamEvent {

    private final int type;
    private final int code;
    private final String description;
    private final long param1;
    private final long param2;
    private final long param3;

    public NanostreamEvent(int type, int code, String description, long param1, long param2, long param3) {
        this.type = type;
        this.code = code;
        this.description = description;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
    }

    public int GetType() {
        return type;
    }

    public int GetCode() {
        return code;
    }

    public String GetDescription() {
        return description;
    }

    public long GetParam1() {
        return param1;
    }

    public long GetParam3() {
        return param3;
    }
}
