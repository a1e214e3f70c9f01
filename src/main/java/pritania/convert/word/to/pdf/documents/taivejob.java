package pritania.convert.word.to.pdf.documents;

// The download job of taivemainserver; its _tag is a taivemainserver._jobtag.
public class taivejob extends httpjob {
}
