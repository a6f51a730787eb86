/*
 * Holds two lookup tables, indexed by ChannelDto ordinal, that turn a channel into a small case
 * number for switch statements; constants that are not listed keep 0. The first table numbers five
 * channels in the order CONTROL, PREVIEW_CARD, CHAT, LIVESTREAM, PRESENCE. The second numbers four
 * channels, has no PREVIEW_CARD entry, and puts CHAT before PRESENCE before LIVESTREAM. Both
 * arrays are sized from ChannelDto.values(), so a new constant gets a 0 slot instead of an index
 * error.
 */
package uk.co.valroro.disciple.backend.service.messaging;

import kotlin.Metadata;

import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto;

@Metadata
public final class ChannelDtoSwitchMaps {
    public static final int[] $SwitchMap$uk$co$valroro$disciple$core$service$messaging$dto$ChannelDto = new int[ChannelDto.values().length];
    public static final int[] $SwitchMap$uk$co$valroro$disciple$core$service$messaging$dto$ChannelDto$;

    static {
        $SwitchMap$uk$co$valroro$disciple$core$service$messaging$dto$ChannelDto[ChannelDto.CONTROL.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$disciple$core$service$messaging$dto$ChannelDto[ChannelDto.PREVIEW_CARD.ordinal()] = 2;
        $SwitchMap$uk$co$valroro$disciple$core$service$messaging$dto$ChannelDto[ChannelDto.CHAT.ordinal()] = 3;
        $SwitchMap$uk$co$valroro$disciple$core$service$messaging$dto$ChannelDto[ChannelDto.LIVESTREAM.ordinal()] = 4;
        $SwitchMap$uk$co$valroro$disciple$core$service$messaging$dto$ChannelDto[ChannelDto.PRESENCE.ordinal()] = 5;
        $SwitchMap$uk$co$valroro$disciple$core$service$messaging$dto$ChannelDto$ = new int[ChannelDto.values().length];
        $SwitchMap$uk$co$valroro$disciple$core$service$messaging$dto$ChannelDto$[ChannelDto.CONTROL.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$disciple$core$service$messaging$dto$ChannelDto$[ChannelDto.CHAT.ordinal()] = 2;
        $SwitchMap$uk$co$valroro$disciple$core$service$messaging$dto$ChannelDto$[ChannelDto.PRESENCE.ordinal()] = 3;
        $SwitchMap$uk$co$valroro$disciple$core$service$messaging$dto$ChannelDto$[ChannelDto.LIVESTREAM.ordinal()] = 4;
    }
}
