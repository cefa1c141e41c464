package databinding

typealias EasyModeBinding = com.ellatec.callrecorder.feature.recorder.databinding.FragmentEasyModeBinding
