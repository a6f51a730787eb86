/*
 * Builds four int tables, each indexed by the ordinal of a MessageMethodsDto or ChannelDto
 * constant and holding a small positive number for each listed constant. The arrays are sized from
 * values().length and filled through ordinal() when the class is first initialized, so they stay
 * in step if the enums are reordered or gain constants. Constants not listed keep Java's default
 * 0.
 */
package uk.co.valroro.disciple.core.repository.livestream;

import kotlin.Metadata;

import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto;
import uk.co.valroro.disciple.core.service.messaging.dto.MessageMethodsDto;

/* Ordinal lookup tables used by switches over messaging methods and channels. */
@Metadata
public final class MessagingSwitchMaps {
    public static final int[] messageMethodsStartMap;
    public static final int[] messageMethodsControlMap;
    public static final int[] messageMethodsChatMap;
    public static final int[] channelDtoMap;

    static {
        // Numbers follow the order of assignment, not enum order: CONTROL_BEGINSTREAM gets 1 here
        // but has no entry in the control table, where it reads 0.
        messageMethodsStartMap = new int[MessageMethodsDto.values().length];
        messageMethodsStartMap[MessageMethodsDto.CONTROL_BEGINSTREAM.ordinal()] = 1;
        messageMethodsStartMap[MessageMethodsDto.CONTROL_STREAMING.ordinal()] = 2;
        messageMethodsStartMap[MessageMethodsDto.CONTROL_PREPARING_STREAMING.ordinal()] = 3;
        messageMethodsStartMap[MessageMethodsDto.CONTROL_RESTARTEDSTREAMING.ordinal()] = 4;
        messageMethodsStartMap[MessageMethodsDto.CONTROL_ENDSTREAM.ordinal()] = 5;
        messageMethodsStartMap[MessageMethodsDto.CONTROL_FINISHEDSTREAMING.ordinal()] = 6;
        // Numbers the same methods differently from the start table: CONTROL_STREAMING is 2 there
        // and 1 here, so a number only has meaning against the table it came from.
        messageMethodsControlMap = new int[MessageMethodsDto.values().length];
        messageMethodsControlMap[MessageMethodsDto.CONTROL_STREAMING.ordinal()] = 1;
        messageMethodsControlMap[MessageMethodsDto.CONTROL_ENDSTREAM.ordinal()] = 2;
        messageMethodsControlMap[MessageMethodsDto.CONTROL_FINISHEDSTREAMING.ordinal()] = 3;
        messageMethodsControlMap[MessageMethodsDto.CONTROL_PREPARING_STREAMING.ordinal()] = 4;
        messageMethodsControlMap[MessageMethodsDto.CONTROL_RESTARTEDSTREAMING.ordinal()] = 5;
        messageMethodsControlMap[MessageMethodsDto.CONTROL_VIEWERS.ordinal()] = 6;
        messageMethodsControlMap[MessageMethodsDto.CONTROL_CONNECTED.ordinal()] = 7;
        messageMethodsControlMap[MessageMethodsDto.CONTROL_DISCONNECTED.ordinal()] = 8;
        // Only the two chat methods get nonzero entries, so every control method reads 0 here.
        messageMethodsChatMap = new int[MessageMethodsDto.values().length];
        messageMethodsChatMap[MessageMethodsDto.CHAT_SEND.ordinal()] = 1;
        messageMethodsChatMap[MessageMethodsDto.CHAT_RECEIVE.ordinal()] = 2;
        // Sized from ChannelDto, not MessageMethodsDto, so it must only be indexed with ChannelDto
        // ordinals.
        channelDtoMap = new int[ChannelDto.values().length];
        channelDtoMap[ChannelDto.CONTROL.ordinal()] = 1;
        channelDtoMap[ChannelDto.CHAT.ordinal()] = 2;
        channelDtoMap[ChannelDto.PREVIEW_CARD.ordinal()] = 3;
    }
}
