package com.garnerex.retailer.feature.logout.task

/**
 * Which logout or feature-control flow a request was started for.
 */
enum class FlowDecision {
    NEWFLOWLOGOUT, OLDFLOWLOGOUT, BACKNEWFLOWLOGOUT, BACKOLDFLOWLOGOUT, NEWFEATURECONTROL, OLDFEATURECONTROL, MYPROFILEFEATURECONTROL
}
