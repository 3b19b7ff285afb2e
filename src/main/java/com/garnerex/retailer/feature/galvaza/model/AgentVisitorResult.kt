package com.garnerex.retailer.feature.galvaza.model

/**
 * One entry of the agent's visitor register. The list rows show only their position, so no field
 * of an entry is read.
 */
class AgentVisitorResult
