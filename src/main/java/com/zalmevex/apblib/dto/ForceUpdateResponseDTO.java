package com.zalmevex.apblib.dto;

/** Answer of the force-update check; its meta status tells whether this version may go on. */
public class ForceUpdateResponseDTO extends CommonResponseDTO<Object> {
}
