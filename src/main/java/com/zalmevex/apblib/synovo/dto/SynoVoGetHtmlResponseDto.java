package com.zalmevex.apblib.synovo.dto;

/**
 * Body of the SynoVo consent page reply; GetHtmlResponse holds it and its presence marks a usable
 * reply.
 */
public class SynoVoGetHtmlResponseDto {
}
