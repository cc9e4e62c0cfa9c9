package com.fensarel.lbsguard.app.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 实现SensorEventListener接口
 * 用来处理传感器发回的数据，对数据进行滤波，并判断步子是否成立。
 * 如果检测到了一步，就会调用StepCounter的countStep
 *
 */
public class StepDetector implements SensorEventListener {

    /**
     * setStepCounter must be called before sensor events arrive, because processMagnitude calls
     * countStep with no null check.
     */
    private StepCounter stepCounter;
    float [] accel;//加速度
    final int windowSize = 4;//存数据的大小
    float [] history = new float[windowSize];//存数据的数组
    int historyCount = 0;//数组中存入数据的个数
    boolean rising = false;
    int riseCount = 0;//波峰间的采样点数或波谷间的计数点数
    int lastRiseCount = 0;//上一个波包所包含的采样点数
    boolean wasRising = false;//上一个点的波峰（true）或波谷状态（false）
    float peak = 0;//波峰值
    float valley = 0;//波谷值
    long lastStepTime = 0;//上一次记录到步子的时间
    long prevStepTime = 0;//之前一步的时间
    long currentTime = 0;//当前时间
    float magnitude = 0;//幅度，也就是所有维度加速度算术平方根的值
    float lastMagnitude = 0;//记录上次幅度的值
    final float minStepAmplitude = 1.3f;
    float stepThreshold = 2;//步频阈值
    int minStepIntervalMs = 250;//两个波峰间的时间间隔最小为250ms

    public StepDetector() {
        // initialize the acceleration buffer
        accel = new float[3];
    }

    /**
     * 数据变化时系统调用
     * @param event 得到的传感器数据
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        for (int i=0; i<3; i++){//对数据进行抽样
            accel[i] = event.values[i];
        }
        //每次更新了加速度的数据，重新计算幅度
        magnitude = (float) Math.sqrt(accel[0]*accel[0] + accel[1]*accel[1] + accel[2]*accel[2]);
        processMagnitude(magnitude);
    }

    /**
     * 精度变化时调用，不用实现该函数
     * @param sensor 传感器类型
     * @param accuracy 传感器精度
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 存储StepCounter的实例，这将会在步行出现时调用它的countStep函数
     * @param counter StepCounter实例
     */
    public void setStepCounter(StepCounter counter) {
        stepCounter = counter;
    }

    /**
     * 对当前情况下的加速度数据进行处理
     * @param magnitudeNew 当前加速度magnitude的值
     */
    public void processMagnitude(float magnitudeNew) {

        // A previous magnitude of exactly 0 only seeds lastMagnitude, so no peak test runs on the
        // first sample.
        if (lastMagnitude == 0){
            lastMagnitude = magnitudeNew;//第一次运行时，输入的数据为0，我们给lastMagnitude赋值
        } else {
            if (isPeak(magnitudeNew, lastMagnitude)) {//检测是否是波峰
                prevStepTime = lastStepTime;//将上一次的步时间给之前一步的时间
                currentTime = System.currentTimeMillis();//获取当前时间
                // isPeak stores the top of a rise in peak and its starting point in valley, so
                // peak - valley is the height of the rise. For example, a rise from 9.5 to 12.0
                // gives 2.5, which passes the starting threshold of 2. A prevStepTime of 0 lets
                // the first peak pass the interval test.
                if (((currentTime - prevStepTime) >= minStepIntervalMs)
                        && (peak - valley) >= (stepThreshold)) {
                    //当前时间和上一次给波谷赋值时的时间相差大于250ms
                    //并且波峰和波谷的差值大于设定的阈值stepThreshold
                    //说明这是一个数据所记录的一步
                    lastStepTime = currentTime;//记录这次的步的时间
                    stepCounter.countStep();//计数器加一
                }

                // This test uses prevStepTime again, so a counted step also updates the threshold.
                // A rise between 1.3 and stepThreshold updates the threshold without being
                // counted.
                if (((currentTime - prevStepTime) >= minStepIntervalMs)
                        && ((peak - valley) >= minStepAmplitude)) {
                    //重新计算阈值
                    lastStepTime = currentTime;
                    stepThreshold = updateThreshold((peak - valley));
                }
            }
        }
        lastMagnitude = magnitudeNew;//记录数据，为下一次检测波峰做准备
    }

    /**
     * 检测波峰：之前持续上升而当前开始下降时返回true
     * @param currentMagnitude 当前幅度
     * @param previousMagnitude 上一次的幅度
     * @return 是否检测到波峰
     */
    public boolean isPeak(float currentMagnitude, float previousMagnitude) {

        wasRising = rising;
        if (currentMagnitude >= previousMagnitude) {//上升沿
            rising = true;
            riseCount++;
        } else {//下降沿
            lastRiseCount = riseCount;
            riseCount = 0;
            rising = false;
        }

        // lastRiseCount was just set by this falling sample, so it holds the length of the rise
        // that ended. A rise reaching 20 or more counts even if it lasted one sample.
        if (!rising && wasRising && (lastRiseCount >= 2 || previousMagnitude >= 20)) {
            //如果处于下降沿并且前一个数据处于上升沿，且上升持续至少2个点或前一个值大于20
            peak = previousMagnitude;
            return true;
        } else if (!wasRising && rising) {
            valley = previousMagnitude;
            return false;
        } else {
            return false;
        }

    }

    /**
     * 计算阈值，存储数据并将数据填满后计算阈值
     * @param peakValleyDiff 波峰和波谷的差
     * @return 计算出的阈值
     */
    public float updateThreshold(float peakValleyDiff) {
        float updateThreshold = stepThreshold;
        // Until four amplitudes are stored, the current threshold is returned unchanged, starting
        // at 2.
        if (historyCount < windowSize) {//如果数组中存入数据的个数小于数组大小
            history[historyCount] = peakValleyDiff;
            historyCount++;//将波峰值和波谷值的插值放入数组
        } else {
            // The threshold is taken from the four stored values before the new one is shifted in,
            // so each amplitude first affects the next update.
            updateThreshold = computeThreshold(history, windowSize);//如果数组中数据满了，使用computeThreshold计算阈值
            for (int i = 1; i < windowSize; i++) {//数组元素移位
                history[i - 1] = history[i];
            }
            history[windowSize - 1] = peakValleyDiff;//将新的数据放在数组尾
        }
        return updateThreshold;
    }

    /**
     * 根据历史数据的平均值选取阈值
     * @param vals 数组，存放历史数据
     * @param arrayLen 数组的大小windowSize
     * @return 计算的阈值
     */
    public float computeThreshold(float[] vals, int arrayLen) {
        //求平均值，再按区间映射为固定阈值
        float runningSum = 0;
        for (int i = 0; i < arrayLen; i++) {
            runningSum += vals[i];//计算数组的和
        }
        // For example, stored values 5, 6, 7 and 8 average 6.5, which maps to 2.3.
        float average = runningSum / windowSize;
        if (average>=8){
            average = 4.3f;
        }else if (average>=7 && average<8){
            average = 3.3f;
        }else if (average>=4 && average<7){
            average = 2.3f;
        }else if (average>=3 && average<4){
            average = 2.0f;
        }else {
            average = 1.3f;
        }
        return average;
    }

}
