package src;

public class GSClient {

	public static void main(String[] args) {
		if (!AppLock.setLock("GSClient")) {
			System.out.println("GSClient is already running.");
			return;
		}
		GSCModel model = new GSCModel(args.length > 0 ? args[0] : "GSClient.properties");
		model.jobsIni();
		new GSController(new GSView(), model);
	}
}
