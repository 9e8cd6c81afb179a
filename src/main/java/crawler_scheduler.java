/*
 * Starts Quartz's default scheduler and registers job_crawler to fire once at once and then every
 * hour with no end.
 */
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

public class crawler_scheduler {

	public static void main(String[] args) throws SchedulerException {

		Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();

		// Quartz's default job factory makes a new job_crawler for each firing, so the class needs
		// a public no-argument constructor.
		JobDetail job = JobBuilder.newJob(job_crawler.class).build();
		Trigger trigger = TriggerBuilder.newTrigger().startNow()
				.withSchedule(SimpleScheduleBuilder.repeatHourlyForever()).build(); // 지금 실행 후 매시간 반복

		scheduler.scheduleJob(job, trigger);
		scheduler.start();
	}
}
