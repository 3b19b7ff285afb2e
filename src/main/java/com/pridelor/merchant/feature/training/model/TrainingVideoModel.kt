/*
 * Top-level wrapper whose single field holds the training video data.
 */
package com.pridelor.merchant.feature.training.model

data class TrainingVideoModel(
    val trainingVideoData: TrainingVideoData
)
